% center(v): v minus its mean, so the result has mean 0; of a matrix, each column minus its mean.
function y=center(v)
  r=size(v,1);
  if r==1 | size(v,2)==1
    y=v-mean(v);
  else
    y=v-ones(r,1)*mean(v);
  end
end

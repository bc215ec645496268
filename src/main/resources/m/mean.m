% mean(v): mean of the values of the vector v; of a matrix, the mean of each column (a row).
function y=mean(v)
  r=size(v,1);
  c=size(v,2);
  if r==1 | c==1
    s=0;
    for k=1:r*c
      s=s+v(k);
    end
    y=s/(r*c);
  else
    y=zeros(1,c);
    for j=1:c
      s=0;
      for i=1:r
        s=s+v(i,j);
      end
      y(j)=s/r;
    end
  end
end

% flipud(A): A with its rows in reverse order (upside down).
function y=flipud(A)
  r=size(A,1);
  y=A;
  for i=1:r
    y(i,:)=A(r+1-i,:);
  end
end
